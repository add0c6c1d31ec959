package com.calvezo.b5d.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calvezo.b5d.R;

import java.io.FileOutputStream;

/**
 * Crop screen: the picture of the "image-path" extra is cut to "outputX" x "outputY" and written
 * back to that path, which is returned as "image-path".
 */
public class CropImageActivity extends Activity {
	View progressView;
	Handler handler;
	CropImage cropImage;
	private String path;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_crop_image );
		progressView = findViewById( R.id.pbCropImage );
		handler = new ProgressHandler( this );
		path = getIntent().getStringExtra( "image-path" );
		cropImage = new CropImage( (CropImageView) findViewById( R.id.cropImageView ), handler,
				getIntent().getIntExtra( "outputX", 200 ), getIntent().getIntExtra( "outputY", 200 ) );
		Bitmap bitmap = BitmapFactory.decodeFile( path );
		if ( bitmap == null ) {
			finish();
			return;
		}
		cropImage.crop( bitmap );
		findViewById( R.id.btnCancelCrop ).setOnClickListener( new View.OnClickListener() {
			public void onClick( View v ) {
				finish();
			}
		} );
		findViewById( R.id.btnSaveCrop ).setOnClickListener( new View.OnClickListener() {
			public void onClick( View v ) {
				save();
			}
		} );
	}

	private void save() {
		if ( cropImage.mCrop == null ) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream( path );
			cropImage.cropAndSave().compress( Bitmap.CompressFormat.JPEG, 90, out );
			out.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return;
		}
		setResult( RESULT_OK, new Intent().putExtra( "image-path", path ) );
		finish();
	}
}
