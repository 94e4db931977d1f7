/*
 * Shares one file through the system chooser: the path becomes a content URI from the app's
 * FileProvider, and the receiving app is given read access to it.
 */
package com.ralrelix.yanlinrecord.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {

    public static void shareFile(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider"; FileProvider throws
        // IllegalArgumentException when the file is outside the paths that provider is set up to
        // serve.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
        intent.setType(type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // A context that is not an Activity can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
