/*
 * Runs the startup screen once the inherited startup flow has settled terms, update or normal
 * start, then loads categories and opens the channel screen. When settings are already complete,
 * the saved category list is used right away. Otherwise the OPML is downloaded, with the bundled
 * copy used if nothing comes back. The result is saved, stored ad data is cleared, two ad feeds
 * are fetched and written to files, and only after that fetch finishes is the channel screen
 * opened. mOpmlUtil, mCategoryList and mIsOpmlLocal are shared between startLoad and the two
 * listeners.
 */
package jp.talvolix.android.MakotoReader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.api.GetChannelTask;
import jp.talvolix.android.MakotoReader.api.GetHttpTask;
import jp.talvolix.android.MakotoReader.layout.StartUpActivity;
import jp.talvolix.android.MakotoReader.opml.Category;
import jp.talvolix.android.MakotoReader.opml.CategoryHead;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.sc.SiteCatalyst;
import jp.talvolix.android.MakotoReader.util.FileUtil;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaValue;

public class FirstActivity extends StartUpActivity {

    private ArrayList<Category> mCategoryList = new ArrayList<Category>();
    private TargaPreferences mTargaPreferences = null;
    /**
     * Set to true when the download returned an empty string and the bundled OPML was used
     * instead; it keeps the settings from being marked complete.
     */
    private boolean mIsOpmlLocal = false;

    /**
     * Created in startLoad; both listeners and startChannelActivity dereference it, so they depend
     * on startLoad having run first.
     */
    private OpmlUtil mOpmlUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Create Targa Preferences
        mTargaPreferences = new TargaPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    protected void onTerms() {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra(TargaValue.INTENT_TERMS_TITLE, getString(R.string.activity_terms_title));
        intent.putExtra(TargaValue.INTENT_TERMS_BUTTON, true);
        startActivityForResult(intent, TargaValue.INTENT_TERMS);
    }

    @Override
    protected void onUpdate(int verInstall, int verCode) {
        // Pressing the close button and cancelling the dialog both continue to startLoad, so
        // startup proceeds either way; the version arguments are not read.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_update_title))
                .setMessage(getString(R.string.dialog_update_message))
                .setPositiveButton(getString(R.string.dialog_update_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startLoad();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        startLoad();
                    }
                })
                .show();
    }

    @Override
    protected boolean onNormal() {
        // Read before loading starts; startLoad never sets this flag itself, since only the ad
        // listener's onFinish can set it later.
        boolean send = mTargaPreferences.isAllSettings();
        startLoad();
        return send;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not OK, simply closes the activity.
        if (requestCode == TargaValue.INTENT_TERMS && resultCode == RESULT_OK) {
            if (data.getBooleanExtra(TargaValue.INTENT_TERMS_RESULT, false)) {
                // The user accepted
                setTerms(true);
                // When the inherited isTerms flag is set, the update dialog is shown first; its
                // zero arguments are ignored and it calls startLoad itself.
                if(!isTerms) {
                    startLoad();
                } else {
                    onUpdate(0, 0);
                }
            } else {
                // When the user refused, terminate the application
                finish();
            }
        } else {
            finish();
        }
    }
    
    private void startLoad() {
        // Create an OPML utility class
        mOpmlUtil = new OpmlUtil(this);

        // Set your category list
        mCategoryList = (ArrayList<Category>) mOpmlUtil.getCategoryList();

        // Complete settings skip the network entirely; otherwise the update time is reset to 0 and
        // the OPML fetch continues in mTaskListener.
        if(mTargaPreferences.isAllSettings()) {
            // Create TrackLifecycle
            SiteCatalyst sCat = new SiteCatalyst(this);
            sCat.trackStartTime();
            
            // Make a transition to the main activity
            startChannelActivity();
        } else {
            // Reset the update time and download the OPML
            mTargaPreferences.setUpdateTime(0);
            new GetHttpTask(this).setTaskListener(mTaskListener).execute(getString(R.string.app_url_opml));
        }
    }
    
    private GetHttpTask.TaskListener mTaskListener = new GetHttpTask.TaskListener() {
        // saveCategoryList runs before getCategoryList and getCategoryHead so that both read the
        // newly received OPML. getAdData only starts an asynchronous fetch, and navigation happens
        // later in the ad listener.
        @Override public void onFinish(String result) {
            // Fall back to the bundled OPML when the download returned nothing
            if(result.length() == 0) {
                result = mOpmlUtil.getAssetsOpml();
                mIsOpmlLocal = true;
            }
            // Save the category list
            mOpmlUtil.saveCategoryList(result);
            
            // Set your category list
            mCategoryList = (ArrayList<Category>) mOpmlUtil.getCategoryList();
            
            // Category HEAD obtained
            CategoryHead categoryHead = mOpmlUtil.getCategoryHead();
            
            // Get the advertisement data
            getAdData();
            
            // Store the SiteCatalyst transfer setting
            mTargaPreferences.setScTransfer(categoryHead.getSend());

            // Create TrackLifecycle
            SiteCatalyst sCat = new SiteCatalyst(FirstActivity.this);
            sCat.trackStartTime();
        }
    };

    /**
     * Only onNews and onFinish do any work here; the other callbacks are left empty, and onCancel
     * always returns false.
     */
    GetChannelTask.TaskListener mMultiAdTaskListener = new GetChannelTask.TaskListener() {
        @Override public void onError() {}
        @Override public void onMessagePlus(MessagePlus mPlus) {}
        // Each ad feed response is decoded as UTF-8 and stored under the file name the task
        // supplies.
        @Override public void onNews(InputStream stream, int index, String fileName, int progress) {
            // Save the response as raw text
            String news = convertString(stream);
            FileUtil.saveFileData(FirstActivity.this, fileName, news);
        }
        @Override public boolean onCancel() { return false; }
        @Override public void onFinish() {
            // Mark the settings as complete only when the OPML came from the server
            if(!mIsOpmlLocal) {
                mTargaPreferences.setAllSettings(true);
            }
            startChannelActivity();
        }
    };
    
    private void getAdData() {
        // Create a list of advertisement URL
        List<String> urlList = new ArrayList<String>(2);
        // Add a URL list
        CategoryHead categoryHead = mOpmlUtil.getCategoryHead();
        urlList.add(categoryHead.getAdPlusBeaconUrl());
        urlList.add(categoryHead.getAdPlusKTBUrl());
        // Always delete the advertising data received up to now
        NewsDBAccess dba = new NewsDBAccess(this);
        // Clearing happens before the fetch starts, so old and new ad data never mix.
        dba.clear();
        // Fetch the advertisement feeds
        new GetChannelTask(this).setTaskListener(mMultiAdTaskListener).execute(urlList);
    }
    
    private void startChannelActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ChannelActivity.class);
        // Sends the category list and head as extras, then finishes so that Back does not return
        // to the startup screen.
        intent.putExtra(TargaValue.INTENT_FIRST_CATEGORY, mCategoryList);
        intent.putExtra(TargaValue.INTENT_FIRST_CATEGORY_HEAD, mOpmlUtil.getCategoryHead());
        startActivity(intent);
        finish();
    }
    
    public String convertString(InputStream stream) {
        StringBuilder sb = new StringBuilder();
        try {
            // Reads the whole stream in 1024-character chunks until read returns -1. An
            // IOException is printed, and whatever text was read before it is still returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            char[] b = new char[1024];
            int len;
            while ((len = reader.read(b)) >= 0) {
                sb.append(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
