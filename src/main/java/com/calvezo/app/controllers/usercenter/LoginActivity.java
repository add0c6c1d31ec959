package com.calvezo.app.controllers.usercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIMemberRequest;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

import java.util.Timer;

/**
 * Login screen: QQ, Weibo and WeChat through ShareSDK, or phone number and SMS code. The "type"
 * extra (1 QQ, 2 Weibo) starts that platform's login at once.
 */
public class LoginActivity extends YCBaseFragmentActivity {

	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.containerForLogin, new LoginFragment()).commit();
		}
	}

	@Override
	protected void bindParam(Bundle bundle) {
		type = bundle.getInt("type", 0);
	}

	public static class LoginFragment extends YCBaseFragment {

		Dialog dialog;
		EditText mobileEdit, codeEdit;
		Button submitButton;
		TextView getCodeView;
		int countdown;
		Handler handler;
		Timer timer;
		CheckBox buyCheckBox, userCheckBox;
		Platform qqPlatform, weiboPlatform, wechatPlatform;
		ProgressDialog wechatProgressDialog;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_login, container, false);
			handler = new CountdownHandler(this);
			buyCheckBox = (CheckBox) view.findViewById(R.id.ckbBuyTerms);
			userCheckBox = (CheckBox) view.findViewById(R.id.ckbUserTerms);
			view.findViewById(R.id.tvQQLogin).setOnClickListener(new TermsCheckedQQListener(this));
			view.findViewById(R.id.tvWeiboLogin).setOnClickListener(new TermsCheckedWeiboListener(this));
			view.findViewById(R.id.tvWechatLogin).setOnClickListener(new TermsCheckedWechatListener(this));
			view.findViewById(R.id.tvPhoneLogin).setOnClickListener(new PhoneLoginDialogClickListener(this));
			view.findViewById(R.id.tvUserTerms).setOnClickListener(new UserTermsClickListener(this));
			view.findViewById(R.id.tvBuyTerms).setOnClickListener(new SellerTermsClickListener(this));
			int type = ((LoginActivity) getActivity()).type;
			if (type == 1) {
				loginByQQ();
			} else if (type == 2) {
				loginBySina();
			}
			return view;
		}

		void loginByQQ() {
			ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
			qqPlatform = ShareSDK.getPlatform(mContext, QQ.NAME);
			qqPlatform.setPlatformActionListener(new QQLoginListener(this, progressDialog));
			qqPlatform.showUser(null);
		}

		void loginBySina() {
			ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
			weiboPlatform = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
			weiboPlatform.setPlatformActionListener(new WeiboLoginListener(this, progressDialog));
			weiboPlatform.showUser(null);
		}

		void loginByWechat() {
			wechatProgressDialog = SystemUtil.showHUD(mContext);
			wechatPlatform = ShareSDK.getPlatform(mContext, Wechat.NAME);
			wechatPlatform.setPlatformActionListener(new WeixinLoginListener(this));
			wechatPlatform.showUser(null);
		}

		/** Asks for the code and counts the button down once a second. */
		void sendSmsCode(JSONObject params) {
			APIPublicRequest.getSmsVerifyCode(mContext, params, new SendCodeCallback(this));
			getCodeView = submitButton;
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new CountdownTask(this), 1000, 1000);
		}

		void loginByMobile(JSONObject params) {
			ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
			APIMemberRequest.loginWithMobile(mContext, params, new MobileLoginCallback(this, progressDialog));
		}

		void loginWithPlatform(PlatformDb db, ProgressDialog progressDialog, int source) {
			APIMemberRequest.login(mContext, source, db.getUserId(), db.getToken(),
					new ThirdPartyLoginCallback(this, db, progressDialog, source));
		}

		@Override
		public void onDestroy() {
			if (timer != null) {
				timer.cancel();
			}
			super.onDestroy();
		}
	}
}
