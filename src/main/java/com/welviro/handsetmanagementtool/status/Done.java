/*
 * Single-value enum used as the item StatusViewModel.toObservable emits.
 */
package com.welviro.handsetmanagementtool.status;

public enum Done {
    INSTANCE;
}
