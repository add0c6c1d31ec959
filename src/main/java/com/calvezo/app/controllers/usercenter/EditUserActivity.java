package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.crop.CropImageActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Nickname and avatar. A picked photo (camera or album, 101) is cropped to 200x200 (102) and
 * uploaded; saving sends the nickname and the uploaded head.
 */
public class EditUserActivity extends YCBaseFragmentActivity {

	private ImageView avatarView;
	private EditText nicknameEdit;
	private String head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		avatarView = (ImageView) findViewById(R.id.ivAvatarForEditUser);
		nicknameEdit = (EditText) findViewById(R.id.etNicknameForEditUser);
		Member member = Member.getInstance(mContext);
		nicknameEdit.setText(member.nickname);
		ImageLoader.getInstance().displayImage(member.head, avatarView, PictureUtil.getOptions(10));
		avatarView.setOnClickListener(new AvatarClickListener(this));
		findViewById(R.id.btnSaveForEditUser).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject json = new JSONObject();
				try {
					json.put("nickname", nicknameEdit.getText().toString());
					json.put("head", head);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProgressDialog progressDialog = SystemUtil.showHUD(mContext, null, getString(R.string.dataLoading));
				ApiUserCenterRequest.editUserInfo(mContext, json, new EditUserCallback(EditUserActivity.this, progressDialog));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == Constants.Camera.FLAG_CHOOSE_IMG) {
			File file = new File(getCacheDir(), "avatar.jpg");
			try {
				OutputStream out = new FileOutputStream(file);
				if (data.getData() != null) {
					InputStream in = getContentResolver().openInputStream(data.getData());
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
				} else {
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			Intent intent = new Intent(mContext, CropImageActivity.class);
			intent.putExtra("image-path", file.getPath());
			intent.putExtra("outputX", Constants.Camera.cut_width_user);
			intent.putExtra("outputY", Constants.Camera.cut_height_user);
			startActivityForResult(intent, Constants.Camera.FLAG_MODIFY_FINISH);
		} else if (requestCode == Constants.Camera.FLAG_MODIFY_FINISH) {
			String path = data.getStringExtra("image-path");
			avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
			HashMap<String, File> files = new HashMap<String, File>();
			files.put("head", new File(path));
			final ProgressDialog progressDialog = SystemUtil.showHUD(mContext, null, getString(R.string.uploadPicture));
			APIPublicRequest.uploadPictures(mContext, files, new ICHttpManager.HttpServiceRequestCallBack() {
				@Override
				public void onSuccess(Object tag, Object response) {
					progressDialog.dismiss();
					head = ((JSONObject) response).optString("head");
				}

				@Override
				public void onFailure(Object tag, Object response) {
					progressDialog.dismiss();
					SystemUtil.showFailureDialog(mContext, response);
				}
			});
		}
	}
}
