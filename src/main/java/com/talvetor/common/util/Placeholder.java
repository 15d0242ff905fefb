package com.talvetor.common.util;

/**
 * Simple placeholder class
 */
public class Placeholder {
}
