/*
 * Lets the user enter or scan an authorization code inside a fragment and submit it, and loads the
 * route's markets each time the view is created. The scan button starts a scanner through
 * ExecuteScanClickListener. The result comes back through onActivityResult, which strips the URL
 * prefix and puts the code into barCodeInput. The confirm button hands off to
 * ExecuteAddAuthClickListener. The market results go to ExecuteCallback together with the HUD.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.MarketItem;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ExecuteFragment extends YCBaseFragment {

    EditText barCodeInput;
    private Button scanButton;
    private Button sureButton;
    CheckBox agreeCheckBox;
    private FrameLayout executeContainer;
    LinearLayout executeLayout;

    List<MarketItem> marketItems = new ArrayList<MarketItem>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.fragment_execute, container, false);

        barCodeInput = (EditText)myFragmentView.findViewById(R.id.etBarCodeForGroupExecute);

        scanButton = (Button)myFragmentView.findViewById(R.id.btScanningCodeForGroupExecute);
        scanButton.setOnClickListener(scanClickListener);

        sureButton = (Button)myFragmentView.findViewById(R.id.btSureForGroupExecute);
        sureButton.setOnClickListener(sureClickListener);

        agreeCheckBox = (CheckBox)myFragmentView.findViewById(R.id.ckbAgreeForGroupExecute);

        executeContainer = (FrameLayout)myFragmentView.findViewById(R.id.executeFragment);

        executeLayout = (LinearLayout)myFragmentView.findViewById(R.id.linearExecute);

        // Each new view starts from an empty market list before loadMarkets asks again.
        marketItems.clear();
        loadMarkets();
        return myFragmentView;
    }

    final void loadMarkets(){
        // The HUD is handed to ExecuteCallback along with this fragment.
        final ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
        APIBuyerRequest.getMarketOnRoute(mContext, new ExecuteCallback(this, progressDialog));
    }

    // 调用扫码
    private View.OnClickListener scanClickListener = new ExecuteScanClickListener(this);

    /**
     * Field initializers run before onCreateView, so both listeners already exist when the buttons
     * are bound to them.
     */
    private View.OnClickListener sureClickListener = new ExecuteAddAuthClickListener(this);

    // 得到扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request code are handled; results of other requests are
        // ignored.
        if (requestCode == Constants.RequestCode.GroupAuthentication) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle bundle = data.getExtras();
                String resultContent = bundle.getString("result").replace("antbuy://travelAuth?code=", "");
                barCodeInput.setText(resultContent);
            }
        }
    }

}
