/*
 * Declares a single no-argument callback; AssitiveTouch implements it with an empty body.
 */
package com.example.hau.assitivetouch.Interface;

public interface OnClickAdd {
    public void OnClick();
}
