package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for ShareSDK's one-key share, which no registry serves: show() hands the title, text,
 * links and image to the system's share sheet instead of ShareSDK's own platform list.
 */
public class OnekeyShare {
    private String title = "";
    private String titleUrl = "";
    private String text = "";
    private String imagePath;
    private String url = "";

    /** Single sign-on needs the platforms' own apps; the share sheet has none to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url + (url.equals(titleUrl) ? "" : "\n" + titleUrl));
        send.setType("text/plain");
        if (imagePath != null && new File(imagePath).exists()) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            send.setType("image/*");
        }
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
