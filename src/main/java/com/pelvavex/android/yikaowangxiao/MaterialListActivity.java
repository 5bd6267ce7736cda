/*
 * Lists the files of one downloaded lesson material and opens a tapped file in another app. The
 * lesson passed in the launching intent gives a stored path. When it ends in .zip or .rar, a
 * background task extracts it into a folder named by that path without its extension, then walks
 * the folder and fills the shared fileList that the adapter displays. Any other path is listed as
 * the only file. initView must run before initData, because initData reads the lesson and
 * updateData relies on the adapter and dialog built there.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.MaterialListAdapter;
import com.pelvavex.android.yikaowangxiao.utils.MaterialUtil;
import com.pelvavex.android.yikaowangxiao.utils.OpenMaterialTools;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuListView;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv_download)
    SwipeMenuListView lv_download;

    /**
     * Read from the intent extra "lesson"; its m3u8 path field holds the material path here,
     * whether archive or plain file.
     */
    private DownEntityGen lesson;
    ProgressDialog mDialog;
    private String unRarPath;//解压缩文件路径-文件用
    private String rarPath;//解压缩前文件路径-压缩包
    /**
     * The adapter holds this same list, so rows change only after notifyDataSetChanged; it is
     * filled directly in updateData or on the main thread in onPostExecute.
     */
    private List<File> fileList = new ArrayList<>();
    private MaterialListAdapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    public void initView() {
        mDialog = new ProgressDialog(this, "正在解压...");

        lesson = (DownEntityGen) getIntent().getSerializableExtra("lesson");

        title.setText(lesson.getTitle());

        materialAdapter = new MaterialListAdapter(this, fileList);
        lv_download.setAdapter(materialAdapter);
        lv_download.setOnItemClickListener(this);

    }

    protected void initData() {
        rarPath = lesson.getM3u8Path();
        // Cuts at the last dot in the whole path, e.g. /a/b/notes.zip becomes /a/b/notes, the
        // folder the archive is extracted into.
        unRarPath = lesson.getM3u8Path().substring(0, lesson.getM3u8Path().lastIndexOf("."));

        updateData();
    }

    private void updateData() {
        fileList.clear();
        // Only these two suffixes start extraction, and endsWith is case-sensitive, so a path
        // ending in .ZIP is listed as one plain file.
        if (rarPath.endsWith(".zip") || rarPath.endsWith(".rar")) {//是压缩文件-需要解压
            DecompressAsyncTask decompressAsyncTask = new DecompressAsyncTask();
            decompressAsyncTask.execute();
        } else {//不是压缩文件
            File file = new File(rarPath);
            fileList.add(file);
        }
    }


    @OnClick({R.id.close})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close:
                MaterialListActivity.this.finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_download:
                try {
                    LogUtil.e("materialList", "onItemClick???" + fileList.get(position).getAbsolutePath());
                    // The intent comes from OpenMaterialTools for the file's absolute path; if no
                    // installed app can take it, startActivity throws ActivityNotFoundException
                    // and a short toast is shown instead.
                    Intent intent = OpenMaterialTools.openFile(fileList.get(position).getAbsolutePath());
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未检测到相关软件", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Walks the folder depth-first and adds only regular files, so nested folders are flattened
     * into one list in listing order.
     */
    private void loadFiles(File unRarFile) {
        File[] fileListTemp = unRarFile.listFiles();
        for (File file : fileListTemp) {
            if (file.isDirectory()) {
                loadFiles(file);
            } else {
                fileList.add(file);
            }

        }
    }

    //解压缩
    class DecompressAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the main thread before extraction; onPostExecute cancels this dialog.
         */
        @Override
        protected void onPreExecute() {
            mDialog.showDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false if neither suffix matches, though updateData starts the task only for
            // those two.
            boolean isSuccess = false;
            File rarFile = new File(rarPath);
            if (rarPath.endsWith(".rar")) {
                // The target folder is built the same way as unRarPath, so onPostExecute walks the
                // folder the unpacker wrote to.
                isSuccess = MaterialUtil.unRar(rarFile, lesson.getM3u8Path().substring(0, lesson.getM3u8Path().lastIndexOf(".")));
            } else if (rarPath.endsWith(".zip")) {
                isSuccess = MaterialUtil.unZip(rarFile, lesson.getM3u8Path().substring(0, lesson.getM3u8Path().lastIndexOf(".")));
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The dialog closes on success and failure alike; on failure the list stays empty.
            mDialog.cancelDialog();
            if (isSuccess) {
                File unRarFile = new File(unRarPath);
                loadFiles(unRarFile);
                materialAdapter.notifyDataSetChanged();
            }
        }
    }
}
