/*
 * Declares a callback that carries a slot position, which AssitiveTouch maps onto a panel entry.
 */
package com.example.hau.assitivetouch.Interface;

public interface OnclickAddApps {
    void OnClick(final int postion);
}
