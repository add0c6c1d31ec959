/*
 * Logs the user out when the confirmation dialog is accepted. It removes the stored QQ, Sina Weibo
 * and WeChat accounts, clears the member's saved info, swaps the user list for the login layout
 * and shows a success toast.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.utils.SystemUtil;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener logoutClickListener;

	LogoutConfirmListener(LogoutClickListener logoutClickListener) {
		super();
		this.logoutClickListener = logoutClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each platform's stored account is removed, whichever one was used to log in.
		ShareSDK.getPlatform(logoutClickListener.fragment.mContext, QQ.NAME).getDb().removeAccount(); // 移除QQ授权相关信息
		ShareSDK.getPlatform(logoutClickListener.fragment.mContext, SinaWeibo.NAME).getDb().removeAccount(); // 移除新浪微博授权信息
		ShareSDK.getPlatform(logoutClickListener.fragment.mContext, Wechat.NAME).getDb().removeAccount(); // 移除微信授权相关信息

		// The user list is hidden before the member data is cleared, and the login layout appears
		// only after the reset.
		logoutClickListener.fragment.userListView.setVisibility(View.GONE);
		Member.getInstance(logoutClickListener.fragment.mContext).removeMemberInfo();
		logoutClickListener.fragment.loginLayout.setVisibility(View.VISIBLE);
		SystemUtil.showToast(logoutClickListener.fragment.mContext, R.string.un_login_success);
	}
}
