// Stand-in for the LoadingDialog library (com.xiasuhuei321.loadingdialog), not served by a registry:
// a dialog with a spinning progress bar.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
