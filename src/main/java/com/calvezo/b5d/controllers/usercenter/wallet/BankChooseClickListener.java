/*
 * Handles a tap on one row of the bank chooser dialog. It copies the chosen bank's name and id
 * onto the withdraw screen.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.content.DialogInterface;

import com.calvezo.b5d.models.user.BankItem;

import java.util.List;

class BankChooseClickListener implements DialogInterface.OnClickListener {
    final BankListCallback parent;
    final List bankNames;
    final List bankList;

    BankChooseClickListener(BankListCallback parent, List bankNames, List bankList) {

        this.parent = parent;
        this.bankNames = bankNames;
        this.bankList = bankList;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Reaches WithdrawActivity through the callback and its click listener. bankNames and
        // bankList were built in step, so index i names and identifies the same bank.
        parent.parent.activity.bankNameView.setText((CharSequence) bankNames.get(i));
        parent.parent.activity.bankId = ((BankItem)bankList.get(i)).getBank_id();

    }
}
