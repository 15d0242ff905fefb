/*
 * Declares an empty final class at the package root, with no fields or methods.
 */
package com.talvetor.palm.wuhantongjiyihu;

public final class AppRoot {
}
