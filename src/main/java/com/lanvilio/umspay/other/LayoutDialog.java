/*
 * Shows a dialog whose content view is inflated from layoutId when onCreate runs.
 */
package com.lanvilio.umspay.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 以指定布局ID作为内容的Dialog
 *
 */
public class LayoutDialog extends Dialog
{

    /**
     * Layout resource id. It must be set before the dialog is first shown, because onCreate reads
     * it then.
     */
    int layoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
    }


    protected LayoutDialog(Context context)
    {
        super(context);
    }
}
