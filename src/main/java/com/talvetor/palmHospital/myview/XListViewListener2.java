package com.talvetor.palmHospital.myview;

/**
 * The same callbacks as XListViewListener, under the name the consult screens implement.
 */
public interface XListViewListener2 extends XListViewListener {
}
