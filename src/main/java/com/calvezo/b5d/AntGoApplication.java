/*
 * Sets up app-wide services once per process when the Application is created: an image loader with
 * shared display defaults, the sharing SDK, crash reporting, and analytics tagged with a
 * distribution channel. The channel comes from getChannel, which opens the installed APK as a zip
 * and reads the channel from an entry under META-INF, taking the part of its name after the first
 * underscore. The static init methods need only a Context, so they can also be called outside
 * onCreate.
 */
package com.calvezo.b5d;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AntGoApplication extends Application {

	/**
	 * Public mutable flags held on the Application instance; both start false, and any component
	 * holding that instance reads and writes the same values.
	 */
	public boolean isStop;
	public boolean cartGoodsChange;// 购物车商品发生改变

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		initShareSDK(getApplicationContext());
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",
				true);
		MobclickAgent.openActivityDurationTrack(false); // 关闭Activity时长统计
		// Runs after the image loader and SDK setup; when getChannel finds no channel it passes an
		// empty string.
		AnalyticsConfig.setChannel(getChannel(getApplicationContext())); // 设置渠道，也可以在AndroidManifest
																			// .xml
																			// 中做统计
	}

	public static void initImageLoader(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnFail(R.drawable.failbackpic)// 加载失败显示的默认图片
				.showImageForEmptyUri(R.drawable.failbackpic)// url为空时显示的图片
				.showImageOnLoading(R.drawable.failbackpic)// 等待加载时显示的图片
				.showStubImage(R.drawable.failbackpic)// 可以删除，这里应该是和showImageOnLoading一样的作用
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaultDisplayOptions)
				.memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(config);
	}

	public static void initShareSDK(Context context) {
		ShareSDK.initSDK(context);
	}

	/** 
     * 获取APK的渠道名称，从APK中META-INF/uulianchannel开头的文件名读取 
     *  
     * @param context 
     * @return 渠道名称，找不到时返回空字符串 
     */  
    public static String getChannel(Context context) {  
        String resultData = "";  
        String apkPath = context.getApplicationInfo().sourceDir;  
        ZipFile zipFile = null;  
        try {  
            zipFile = new ZipFile(apkPath);  
            Enumeration<?> entries = zipFile.entries();  
            String NAME = "META-INF/uulianchannel";  
            while (entries.hasMoreElements()) {  
                ZipEntry entry = (ZipEntry) entries.nextElement();  
                String name = entry.getName();  
                // The first matching entry in the zip's enumeration order wins, and its full entry
                // name is kept for parsing below.
                if(name.startsWith(NAME)) {  
                    resultData = name;  
                    break;  
                }
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            if(zipFile != null) {  
                try {  
                    zipFile.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }
        String[] channels = resultData.split("_");  
        if(channels.length >= 2) {  
            // Cuts after the first underscore, so "META-INF/uulianchannel_abc_2" yields "abc_2". A
            // name with no underscore returns "", and so does the case with no matching entry,
            // because splitting "" gives one element.
            return resultData.substring(channels[0].length() + 1);  
        }  
        return "";  
    } 
}
