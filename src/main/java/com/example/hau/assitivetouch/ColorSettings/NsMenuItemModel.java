package com.example.hau.assitivetouch.ColorSettings;

public class NsMenuItemModel {
    public boolean isHeader;
    public int title;
    public int colorSquare;
    public int _id;
    public NsMenuItemModel(int t, int id, boolean isH,int _id) {
        this.title = t;
        this.colorSquare = id;
        this.isHeader = isH;
        this._id = _id;
    }


    /**
     * Convenience form for ordinary entries: isHeader is always false here.
     */
    public NsMenuItemModel(int t, int id, int _id) {
        this(t, id, false,_id);
    }

}
