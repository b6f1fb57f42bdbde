/*
 * Static helpers for text files in app-private storage and for fetching data by URL. saveFileData
 * and loadFileData write and read whole text files in internal storage. getFileName takes the last
 * path segment of a URL, and getBitmapURL downloads and decodes an image. I/O and malformed-URL
 * errors are caught and turned into an empty string or null.
 */
package jp.talvolix.android.MakotoReader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ファイルユーティリティ.
 */
public class FileUtil {

    /**
     * ファイルセーブ.
     * 
     * @param context
     * @param fileName
     * @param data
     */
    public static void saveFileData(Context context, String fileName, String data) {
        try {
            // MODE_PRIVATE replaces any earlier content of the file; OutputStreamWriter encodes
            // with the platform default charset.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(out);
            writer.write(data);
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException  e) {
            e.printStackTrace();
        }
    }


    /**
     * ファイルロード.
     * 
     * @param context
     * @param fileName
     * @param isLF
     * @return data
     */
    public static String loadFileData(Context context, String fileName, boolean isLF) {
        String data = "";
        try {
            FileInputStream in = context.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer strBuffer = new StringBuffer();
            String line = "";
            // readLine drops line endings. With isLF every line, the last included, gets \n back,
            // so a\nb reads as a\nb\n; without it the result is ab.
            while ((line = reader.readLine()) != null) {
              strBuffer.append(line);
              if (isLF) strBuffer.append("\n");
            }
            reader.close();
            data = strBuffer.toString();
        } catch (IOException  e) {
        }  
        // A missing file raises FileNotFoundException, which is an IOException, so the result is
        // then an empty string.
        return data;
    }
    

    /**
     * Urlからファイル名を取得.
     * 
     * @param urlface
     * @return String
     */
    public static String getFileName(String urlface) {
        String title = "";
        try {
            URL u = new URL(urlface);
            // getFile is the path plus any query. For /img/pic.jpg?w=1 the last segment is
            // pic.jpg?w=1, and the cut at ? leaves pic.jpg. A malformed URL returns an empty
            // string.
            String url = u.getFile();
            String[] strings = url.split("/");
            title = strings[strings.length -1 ];
            int i = title.indexOf("?");
            if (-1 < i) title = title.substring(0,title.indexOf("?"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return title;
    }
    
    /**
     * URL画像を取得
     * @param urlface URL
     * @return Bitmap
     */
    public static Bitmap getBitmapURL(String urlface) {
        Bitmap face = null;
        try {
            // Connects and reads on the calling thread, so on Android this must run off the main
            // thread. The result is null on error, or when the data is not an image BitmapFactory
            // can decode.
            InputStream istream = new URL(urlface).openStream();
            face  = BitmapFactory.decodeStream(istream);
            istream.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();                    
        }
        return face;
    }
}
