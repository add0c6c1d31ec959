/*
 * Shows the wallet balance and links to the withdraw form and the withdrawal history. On create it
 * finds its views and requests the wallet summary, whose callback writes the reply's "advance"
 * value into priceView. The withdraw label passes that text on to WithdrawActivity. A result of
 * Constants.RequestCode.Withdraw, which WithdrawCallback sets after a successful withdrawal,
 * causes the summary to be fetched again.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.SystemUtil;

public class WalletActivity extends YCBaseFragmentActivity {


    //UI
    TextView priceView;
    private TextView withdrawView;

    //Listener
    View.OnClickListener withdrawClickListener = new WalletWithdrawClickListener(WalletActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_wallet));
            getActionBar().setDisplayHomeAsUpEnabled(true);

        }

        // initViews has to run before loadSummary, because WalletSummaryCallback writes into
        // priceView.
        initViews();
        loadSummary();

    }

    /**
     * 初始化UI
     */
    private void initViews() {

        priceView = (TextView) findViewById(R.id.tvPriceForWallet);
        withdrawView = (TextView) findViewById(R.id.tvWithdrawForWallet);
        withdrawView.setOnClickListener(withdrawClickListener);

    }

    /**
     * 加载账户摘要
     */
    private void loadSummary() {

        // The progress dialog is handed to WalletSummaryCallback, which dismisses it on both
        // success and failure.
        ProgressDialog pd = SystemUtil.showProgress(mContext);
        ApiUserCenterRequest.walletSummary(mContext, new WalletSummaryCallback(WalletActivity.this, pd));

    }

    /**
     * 绑定Bundle参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }


    /////////// 用于界面间通信 //////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 提现成功后重新加载余额
        if (resultCode == Constants.RequestCode.Withdraw) {
            // Only the result code is tested. Both child screens are opened with the NotCode
            // request code, so the request code cannot tell them apart.
            loadSummary();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet, menu);
        // Returning true makes the action bar display the items inflated from R.menu.wallet.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int id = item.getItemId();
        if (id == R.id.withdrawForWallet) {
            Intent intent = new Intent();
            intent.setClass(mContext, WithdrawListviewActivity.class);
            // The history screen is opened for a result like the withdraw form, but
            // onActivityResult reacts only to the Withdraw result code.
            startActivityForResult(intent, Constants.RequestCode.NotCode);

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


}
