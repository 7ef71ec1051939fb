/*
 * Shows one image full-screen and zoomable, taken from the path or URL passed in the launching
 * intent under the IMGURL key, and closes on a tap on the image or on back. The xiazai click
 * handler turns that image string into a local file path and copies the file into a folder on
 * external storage, reporting success or failure with a toast.
 */
package com.evvovo.news;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.tools.GlideTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsWebImageActivity extends SlidingActivity{
    public static String IMGURL="imgurl";
    private PhotoView photo;
    private FrameLayout toplayout;
    private String img;
    private InputStream inStream;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_image);

        img = getIntent().getStringExtra(IMGURL);
        initView();
        // Loads into photo, so this must follow initView, which is where photo is bound.
        GlideTools.GlideGif(this,img,photo,-1);

        photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * Copies the image named by img into the folder returned by photoLocation, keeping the file's
     * own name; copyFile shows the result toast.
     */
    public void xiazai(View view){
        File file = new File(img);
        String path = file.getAbsolutePath();
        copyFile(path,photoLocation().getAbsolutePath());
    }

    void initView(){
        toplayout = (FrameLayout) findViewById(R.id.topLayout);
        photo = (PhotoView) findViewById(R.id.photo);
    }

    public void back(View v){
        finish();
    }

    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            String newOldPath=oldPath;
            // Cleans up a file: URI that went through getAbsolutePath, so a path such as
            // "/file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
            if (oldPath.contains("/file:")){
                newOldPath=oldPath.replaceAll("/file:","");
            }
            File oldfile = new File(newOldPath);
            if (oldfile.exists()) { //文件存在时
                int byteread = 0; // 读取的字节数
                InputStream inStream = new FileInputStream(oldfile); //读入原文件
                // Keeps only the part after the last slash, so "/sdcard/a.jpg" is written as
                // newPath + "/a.jpg", and an existing file with that name is overwritten.
                String img=newOldPath.substring(newOldPath.lastIndexOf("/")+1,newOldPath.length());
                try (InputStream in = inStream; FileOutputStream fs = new FileOutputStream(newPath+"/"+img)) { // 出错时也关闭两个流
                byte[] buffer = new byte[1444];
                // Copies in 1444-byte chunks and writes only the bytes actually read; bytesum ends
                // equal to the file size.
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                }
                Toast.makeText(this,"图片保存到样例新闻图集",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"保存图片失败",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            Toast.makeText(this,"保存图片失败",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * 获取保存照片的目录
     */
    File photoLocation() {
        // Created on demand so that copyFile can open its output stream inside it.
        File dir = new File(Environment.getExternalStorageDirectory(), "样例新闻图片");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
