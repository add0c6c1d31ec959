/*
 * Collects a withdrawal request and submits it when the menu's commit item is chosen. A radio
 * group picks zhifubao or bank card; its listener toggles the two input layouts and sets payWay.
 * The bank name comes from a chooser dialog filled by a server call, which also sets bankId.
 * submitWithdraw checks the amount and the fields of the chosen way, then sends everything through
 * ApiUserCenterRequest.cash. WithdrawCallback closes this screen with a Withdraw result on
 * success.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.SystemUtil;

public class WithdrawActivity extends YCBaseFragmentActivity {

    //UI

    private Switch priceSwitch;               //是否按照所有金额提现
    /**
     * Package-visible so ClearMoneyClickListener can empty it.
     */
    EditText moneyInput;                        //提现金额
    private ImageView clearMoneyButton;       //清空提现金额
    public RadioButton mRadioZhifubao;        //支付宝单选
    public RadioButton mRadioBank;            //银行卡单选
    public RadioGroup mRadioGroup;            //支付宝和银行卡按钮的组
    /**
     * Shown or hidden by WithdrawCheckedChangeListener, always opposite to bankLayout after a
     * radio change.
     */
    LinearLayout zhifubaoLayout;                //支付宝提现所有界面
    private EditText nameInput;               //真实姓名
    private EditText zhifubaoInput;           //支付宝账号
    LinearLayout bankLayout;                    //银行卡提现所有界面
    private EditText bankAccountNameInput;    //银行卡真实姓名
    /**
     * Filled by BankChooseClickListener with the picked bank's name. Its text, not bankId, is what
     * submitWithdraw validates and sends as the bank name.
     */
    TextView bankNameView;                      //选择的银行名称
    private EditText bankNumberInput;         //银行卡账号

    //Data
    private String price = "";                //前一个页面传进来的余额
    /**
     * Set by BankChooseClickListener from the chosen BankItem, alongside bankNameView.
     */
    String bankId;                              //选择的银行ID
    /**
     * Starts at "1", so the zhifubao checks apply until the bank radio is picked.
     * WithdrawCheckedChangeListener rewrites it on each change.
     */
    String payWay = "1";                        //支付方式：1 支付宝，2 银行卡

    //Listener
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new WithdrawCheckedChangeListener(WithdrawActivity.this);
    View.OnClickListener clearClickListener = new ClearMoneyClickListener(WithdrawActivity.this);
    View.OnClickListener bankListClickListener = new BankListClickListener(WithdrawActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_withdraw));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();

    }

    /**
     * 初始化UI
     */
    private void initViews() {

        priceSwitch = (Switch) findViewById(R.id.swStoreManageForProductModifyInfo);
        moneyInput = (EditText) findViewById(R.id.etMoneyForWithdraw);
        clearMoneyButton = (ImageView) findViewById(R.id.ivClearMoneyForWithdraw);
        mRadioZhifubao = (RadioButton) findViewById(R.id.radioZhifubaoForWithdraw);
        mRadioBank = (RadioButton) findViewById(R.id.radioBankForWithdraw);
        mRadioGroup = (RadioGroup) findViewById(R.id.group);
        zhifubaoLayout = (LinearLayout) findViewById(R.id.linearZhifubaoForWithdraw);
        nameInput = (EditText) findViewById(R.id.etNameForWithdraw);
        zhifubaoInput = (EditText) findViewById(R.id.etZhifubaoForWithdraw);
        bankLayout = (LinearLayout) findViewById(R.id.linearBankForWithdraw);
        bankAccountNameInput = (EditText) findViewById(R.id.etName1ForWithdraw);
        bankNameView = (TextView) findViewById(R.id.tvChooseBankForWithdraw);
        bankNumberInput = (EditText) findViewById(R.id.etBankNumberForWithdraw);

        mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        bankNameView.setOnClickListener(bankListClickListener);
        clearMoneyButton.setOnClickListener(clearClickListener);

        // Pre-fills the amount with price, which is "" unless bindParam stored a "price" value
        // beforehand.
        moneyInput.setText(price);

    }


    /**
     * 提现
     */
    private void submitWithdraw() {

        String name = nameInput.getText().toString();
        String bankName = bankNameView.getText().toString();
        String zhifubao = zhifubaoInput.getText().toString();
        String bankAccountName = bankAccountNameInput.getText().toString();
        String bankNumber = bankNumberInput.getText().toString();
        String money;

        // With the switch on, the whole price is sent and the amount field is ignored. For
        // example, a price of "100.00" with "20" typed sends "100.00".
        if (priceSwitch.isChecked()) {
            money = price;
        } else {
            money = moneyInput.getText().toString();
        }

        // The amount travels as text, and this step rejects only the empty string. That also
        // covers the switch being on while price is still "".
        if (money.equals("")) {

            SystemUtil.showToast(mContext, getString(R.string.toast_input_price_null), null);

        } else {

            // Each check returns right after its toast, so only the first missing field of the
            // chosen way is reported and nothing is sent.
            if (payWay.equals("1")) {

                if (name.equals("")) {

                    SystemUtil.showToast(mContext, getString(R.string.toast_input_name_null), null);
                    return;

                }

                if (zhifubao.equals("")) {

                    SystemUtil.showToast(mContext, getString(R.string.toast_input_zhifubao_null), null);
                    return;

                }
            } else {

                if (bankAccountName.equals("")) {
                    SystemUtil.showToast(mContext, getString(R.string.toast_input_name_null), null);
                    return;
                }

                if (bankName.equals("")) {
                    SystemUtil.showToast(mContext, getString(R.string.toast_input_bank_name_null), null);
                    return;
                }

                if (bankNumber.equals("")) {
                    SystemUtil.showToast(mContext, getString(R.string.toast_input_bank_number_null), null);
                    return;
                }

                // For a bank withdrawal the card holder's name goes in the name argument. In
                // zhifubao mode the hidden bank fields are still read and sent with whatever text
                // they hold.
                name = bankAccountName;
            }

            // The HUD is handed to WithdrawCallback, which dismisses it on success and on failure.
            ProgressDialog pd = SystemUtil.showHUD(mContext);
            ApiUserCenterRequest.cash(mContext, this.payWay, money, zhifubao, name, bankNumber, bankName, new WithdrawCallback(WithdrawActivity.this, pd));

        }
    }

    /**
     * 绑定Bundle参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void bindParam(Bundle savedInstanceState) {

        // With no bundle, or no "price" key, price keeps its initial "".
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("price")) {

                price = savedInstanceState.getString("price");

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.withdraw, menu);
        // Returning true makes the action bar display the commit item from R.menu.withdraw.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        int id = item.getItemId();
        if(id == R.id.commitForWithdraw) {

            submitWithdraw();
            // The event counts as handled even when validation stopped the submit.
            result = true;

        } else {

            result =  super.onOptionsItemSelected(item);

        }

        return result;
    }

}
