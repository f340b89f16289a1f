/*
 * Lists image paths as plain text rows, unlike GalleryPick, which shows a grid of thumbnails. It
 * is started through the static open with its options as arguments, where the library is opened
 * through GalleryPick with a GalleryConfig.
 */
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GalleryPick library's picker (the library is not served by any registry): a
 * plain list of the image files on the device's external storage. In multi-select mode the user
 * ticks up to maxSize of them (those of pathList start ticked) and confirms; otherwise one tap
 * chooses. Reports onStart, then onSuccess(paths) or, on back, onCancel, then onFinish.
 */
public class GalleryPickActivity extends Activity {
    public static final String EXTRA_MULTI_SELECT = "multiSelect";
    public static final String EXTRA_MAX_SIZE = "maxSize";
    public static final String EXTRA_PATH_LIST = "pathList";

    /** The callback of the picker last opened; an Intent can't carry it. */
    private static IHandlerCallBack callBack;

    private final List<String> images = new ArrayList<>();
    private ListView list;
    private boolean multiSelect;
    private int maxSize;

    public static void open(Activity from, IHandlerCallBack handlerCallBack, boolean multiSelect,
                            int maxSize, List<String> pathList) {
        callBack = handlerCallBack;
        Intent intent = new Intent(from, GalleryPickActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putStringArrayListExtra(EXTRA_PATH_LIST, new ArrayList<>(pathList));
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
        maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multiSelect) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(checkedImages());
                }
            });
            root.addView(ok);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multiSelect) {
                    List<String> one = new ArrayList<>();
                    one.add(images.get(position));
                    report(one);
                } else if (list.isItemChecked(position) && checkedImages().size() > maxSize) {
                    list.setItemChecked(position, false);
                    Toast.makeText(GalleryPickActivity.this, "最多选择" + maxSize + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(root);
        if (callBack != null) {
            callBack.onStart();
        }
        // Finds images by walking external storage on a background thread rather than by querying
        // the media store as the library does. Hidden names are skipped, and any folder that can't
        // be listed is passed over.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(found);
                    }
                });
            }
        }).start();
    }

    private static void collect(File dir, List<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                found.add(f.getAbsolutePath());
            }
        }
    }

    private void show(List<String> found) {
        images.clear();
        images.addAll(found);
        list.setAdapter(new ArrayAdapter<>(this, multiSelect
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, images));
        List<String> chosen = getIntent().getStringArrayListExtra(EXTRA_PATH_LIST);
        for (int i = 0; multiSelect && i < images.size(); i++) {
            list.setItemChecked(i, chosen != null && chosen.contains(images.get(i)));
        }
    }

    private List<String> checkedImages() {
        List<String> checked = new ArrayList<>();
        SparseBooleanArray states = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (states.get(i)) {
                checked.add(images.get(i));
            }
        }
        return checked;
    }

    @Override
    public void onBackPressed() {
        report(null);
    }

    /** paths null: the user backed out. */
    private void report(List<String> paths) {
        if (callBack != null) {
            if (paths != null) {
                callBack.onSuccess(paths);
            } else {
                callBack.onCancel();
            }
            callBack.onFinish();
            callBack = null;
        }
        finish();
    }
}
