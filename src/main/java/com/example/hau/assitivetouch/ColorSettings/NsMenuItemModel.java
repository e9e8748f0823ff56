/*
 * Holds one entry of a color menu: an int title, an int colorSquare, a header flag and an _id. The
 * three-argument constructor builds a non-header entry by passing isHeader as false to the full
 * constructor.
 */
package com.example.hau.assitivetouch.ColorSettings;

public class NsMenuItemModel {
    public boolean isHeader;
    public int title;
    public int colorSquare;
    public int _id;
    public NsMenuItemModel(int title, int colorSquare, boolean isHeader,int _id) {
        this.title = title;
        this.colorSquare = colorSquare;
        this.isHeader = isHeader;
        this._id = _id;
    }


    public NsMenuItemModel(int title, int colorSquare, int _id) {
        this(title, colorSquare, false,_id);
    }

}
