/*
 * Shows a loan's repayment detail records in a list, fetched on a worker thread and filtered by
 * contract number and date range. If shared preferences report overdue items and the login flag is
 * still 1, onCreate first shows a blocking dialog. "Ignore" calls init directly. "View" opens the
 * overdue screen, and init runs from onResume on return. init wires the views, fills the contract
 * spinner and starts the first load. loadData stores the response in the shared json field and
 * posts a message, and the handler parses it on the main thread into the list the adapter
 * displays.
 */
package com.solderia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.RepayDelAdapter;
import com.solderia.api.AutoDatePickerDialog;
import com.solderia.api.ExitApplication;
import com.solderia.api.QuickAction;
import com.solderia.entity.RepayDel;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class PersonalRepayDelActivity extends Activity implements
        OnClickListener {
    /**
     * The same list object is handed to RepayDelAdapter in init, so it must be changed in place
     * (the handler appends, the filter button empties it) rather than replaced, or the adapter
     * would keep showing the old object.
     */
    private List<RepayDel> list = new ArrayList<RepayDel>();
    /**
     * Contract numbers read from the comma-separated "htbhs" preference; they are the spinner's
     * entries, in stored order.
     */
    private List<String> htbhs = new ArrayList<String>();

    private TextView nodata_repaydel;
    private ImageView repay_del_titlebar_back;
    private ListView repay_del_listview;
    private RepayDelAdapter adapter;
    private CustomDialog versionWindow;
    /**
     * Written by the worker thread in loadData and read by the handler only after WHAT_SUCCESS is
     * posted, so the handler sees the response of the request that just finished.
     */
    private JSONObject json;
    private UserHttpService mHttpService;
    private CustomDialog loadingDialog;
    private TextView repaydel_slt_right;
    private LinearLayout linearlayout_repaydel;
    private RelativeLayout layout_slt_title;
    private ImageView repaydel_slt_right_left;
    private QuickAction mQuickAction;
    private Spinner spinnerLoan;
    private EditText etKsrq;
    private EditText etJsrq;
    private Button btnSlt;
    private ArrayAdapter<String> adapterSpinner;
    private int rs = 0; // 查看逾欠情况后返回刷新页面
    private TextView tv_current_year;
    private TextView tv_yq_num;
    private Button btn_hl;
    private Button btn_ck;

    /**
     * Message codes the worker thread posts: WHAT_EXCE for any exception during the request,
     * WHAT_SUCCESS once json holds a response.
     */
    private static final int WHAT_EXCE = -1;
    private static final int WHAT_SUCCESS = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread, so view updates happen here rather than in the worker; each
        // branch dismisses loadingDialog, which init creates before any load can start.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_EXCE:
                    loadingDialog.dismiss();
                    Toast toast = Toast.makeText(
                            PersonalRepayDelActivity.this, "网络异常，请稍后再试",
                            Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case WHAT_SUCCESS:
                    try {
                        loadingDialog.dismiss();
                        // Status 0 is the no-rows or error reply. Result "400" swaps the list for
                        // the no-data text, "999" shows a toast, and any other result only closes
                        // the loading dialog.
                        if (json.getInt("status") == 0) {
                            if (json.getString("result").equals("400")) {
                                nodata_repaydel.setVisibility(View.VISIBLE);
                                linearlayout_repaydel.setVisibility(View.GONE);
                            } else if (json.getString("result").equals("999")) {
                                Toast.makeText(PersonalRepayDelActivity.this,
                                        "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            nodata_repaydel.setVisibility(View.GONE);
                            linearlayout_repaydel.setVisibility(View.VISIBLE);

                            List<RepayDel> list_ = new ArrayList<RepayDel>();
                            // With a non-zero status, "result" must be a JSON array of rows; a
                            // different shape throws JSONException and lands in the catch below.
                            JSONArray result = json.getJSONArray("result");
                            for (int i = 0; i < result.length(); i++) {

                                JSONObject jo = (JSONObject) result.get(i);
                                // The year label comes only from the first row: for an hkrq in
                                // yyyy-MM-dd form, substring(0, 4) keeps the four-digit year, to
                                // which "年" is appended.
                                if (i == 0) {
                                    tv_current_year.setText(jo.getString("hkrq")
                                            .toString().substring(0, 4) + "年");
                                }
                                RepayDel repayDel = new RepayDel();
                                repayDel.setHkrq("还款日期:"
                                        + jo.getString("hkrq").toString());
                                repayDel.setHkqc("还款期次:"
                                        + jo.getString("hkqc").toString());
                                repayDel.setChbj("偿还本金:"
                                        + jo.getString("chbj").toString());
                                repayDel.setChlx("偿还利息:"
                                        + jo.getString("chlx").toString());
                                repayDel.setChfx("偿还罚息:"
                                        + jo.getString("chfx").toString());
                                repayDel.setBxhj("本息合计:"
                                        + jo.getString("bxhj").toString());
                                // Unlike the other fields, the principal balance is stored without
                                // a display label prefix.
                                repayDel.setBjye(jo.getString("bjye")
                                        .toString());
                                list_.add(repayDel);
                            }
                            // Rows are appended, not substituted, so callers that want a fresh
                            // result must empty the list first, as the filter button does.
                            list.addAll(list_);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_repay_del);
        ExitApplication.getInstance().addActivity(this);
        // The dialog appears only when the overdue count "yqMP" is non-zero and "LoginYqMp" equals
        // 1; otherwise the page loads at once.
        if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp")==1) {// 判断是否有逾欠信息
            versionWindow = new CustomDialog(250, LayoutParams.WRAP_CONTENT,
                    R.layout.overdue_dialog, R.style.Theme_dialog,
                    PersonalRepayDelActivity.this);
            // Not cancelable, so the user must pick one of the two buttons, and each of them leads
            // to init being run.
            versionWindow.setCancelable(false);
            tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
            btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
            btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
            tv_yq_num.setText(SharedPreferencesUtil.getInt(
                    getApplicationContext(), "yqMP") + "");
            btn_hl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Setting "LoginYqMp" to 0 keeps this activity from showing the dialog on
                    // later launches while the flag stays 0.
                    SharedPreferencesUtil.putInt(getApplicationContext(),
                            "LoginYqMp", 0);
                    init();
                    versionWindow.dismiss();
                }
            });
            btn_ck.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    versionWindow.dismiss();
                    // Marks that init is still pending; onResume runs it when the user comes back
                    // from the overdue screen.
                    rs = 1;
                    SharedPreferencesUtil.putInt(getApplicationContext(),
                            "LoginYqMp", 0);
                    // 跳转到查看逾欠页面
                    startActivity(new Intent(PersonalRepayDelActivity.this,
                            PersonalOverdueDelActivity.class).putExtra("type",
                            "ZC"));
                }

            });
            versionWindow.show();
        } else {
            init();
        }
    }

    /**
     * Binds views and, only when stored contract numbers exist, builds the loading dialog,
     * adapter, filter popup and spinner, then starts the first load. With no contracts, none of
     * those are created and only the no-data text and back button work.
     */
    private void init() {
        nodata_repaydel = (TextView) findViewById(R.id.nodata_repaydel);
        linearlayout_repaydel = (LinearLayout) findViewById(R.id.linearlayout_repaydel);
        tv_current_year = (TextView) findViewById(R.id.tv_current_year);
        repay_del_titlebar_back = (ImageView) findViewById(R.id.repay_del_titlebar_back);
        repay_del_titlebar_back.setOnClickListener(this);
        if (SharedPreferencesUtil.getString(getApplicationContext(), "htbhs")
                .equals("")) {
            nodata_repaydel.setVisibility(View.VISIBLE);
        } else {
            // split(",") gives one spinner entry per comma-separated value: for example "A,B"
            // yields two entries, and "A" is selected by default.
            htbhs = Arrays
                    .asList(SharedPreferencesUtil.getString(
                            getApplicationContext(), "htbhs").split(","));
            // The loading dialog exists only on this path, which is also the only path that calls
            // loadData.
            loadingDialog = new CustomDialog(PersonalRepayDelActivity.this);
            loadingDialog.setCanceledOnTouchOutside(false);
            repay_del_listview = (ListView) findViewById(R.id.repay_del_listview);
            adapter = new RepayDelAdapter(PersonalRepayDelActivity.this, list);
            repay_del_listview.setAdapter(adapter);

            // 初始化筛选按钮
            layout_slt_title = (RelativeLayout) findViewById(R.id.layout_slt_title);
            repaydel_slt_right = (TextView) findViewById(R.id.repaydel_slt_right);
            repaydel_slt_right_left = (ImageView) findViewById(R.id.repaydel_slt_right_left);
            repaydel_slt_right.setVisibility(View.VISIBLE);
            repaydel_slt_right_left.setVisibility(View.VISIBLE);
            repaydel_slt_right.setOnClickListener(this);
            // 初始化筛选弹出框
            mQuickAction = new QuickAction(this, R.layout.loan_slt);
            spinnerLoan = (Spinner) mQuickAction.getmRootView().findViewById(
                    R.id.spinner_repay_del);
            adapterSpinner = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, htbhs);
            adapterSpinner
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoan.setAdapter(adapterSpinner);

            etKsrq = (EditText) mQuickAction.getmRootView().findViewById(
                    R.id.et_repay_del_ksrq);
            etJsrq = (EditText) mQuickAction.getmRootView().findViewById(
                    R.id.et_repay_del_jsrq);
            btnSlt = (Button) mQuickAction.getmRootView().findViewById(
                    R.id.btn_repay_del);

            // Default range runs from January 1 of the current year to today, both in yyyy-MM-dd
            // form, the format the date pickers and the filter check parse.
            etKsrq.setText(Utils.getCurrentTime("yyyy") + "-01-01");
            etJsrq.setText(Utils.getCurrentTime("yyyy-MM-dd"));

            etKsrq.setOnClickListener(this);
            etJsrq.setOnClickListener(this);
            btnSlt.setOnClickListener(this);

            // The initial load uses the spinner's selected item, which is the first contract
            // number until the user changes it.
            loadData("144", spinnerLoan.getSelectedItem().toString(), etKsrq
                    .getText().toString(), etJsrq.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        // rs is reset before init so the reload happens once per return from the overdue screen,
        // not on every resume.
        if (rs == 1) {
            rs = 0;
            init();
        }
        super.onResume();
    }

    /* 加载还款明细数据项 */
    private void loadData(final String type, final String htbh, final String ksrq,
                          final String jsrq) {
        // Shows the loading dialog on the caller's main thread, then runs the blocking request off
        // it. The handler dismisses the dialog whatever the outcome.
        loadingDialog.show();
        mHttpService = new UserHttpService(PersonalRepayDelActivity.this);
        new Thread(new Runnable() {
            public void run() {
                try {

                    // json must be assigned before the message is sent; if the handler ran first
                    // it would parse the previous response or null.
                    json = mHttpService.LoanSlt(type, htbh, ksrq, jsrq);
                    handler.sendEmptyMessage(WHAT_SUCCESS);
                } catch (Exception e) {
                    // Any failure, including one thrown by LoanSlt itself, is reported only as the
                    // generic network toast.
                    handler.sendEmptyMessage(WHAT_EXCE);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repay_del_titlebar_back:
                finish();
                break;

            case R.id.repaydel_slt_right:
                mQuickAction.show(layout_slt_title);
                break;
            // DatePickerDialog counts months from 0, so the stored month is lowered by 1 when the
            // picker opens and raised by 1 when written back. A stored month 03 opens as 2 and is
            // written back as 3.
            case R.id.et_repay_del_ksrq:
                AutoDatePickerDialog ksrqDialog = new AutoDatePickerDialog(
                        PersonalRepayDelActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                etKsrq.setText(Utils.getDate(year,
                                        monthOfYear + 1, dayOfMonth));

                            }
                        }, Utils.getYear(etKsrq.getText().toString()), Utils
                        .getMonth(etKsrq.getText().toString()) - 1, Utils
                        .getDay(etKsrq.getText().toString()));

                ksrqDialog.show();
                break;
            case R.id.et_repay_del_jsrq:
                AutoDatePickerDialog jsrqDialog = new AutoDatePickerDialog(
                        PersonalRepayDelActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                etJsrq.setText(Utils.getDate(year,
                                        monthOfYear + 1, dayOfMonth));

                            }
                        }, Utils.getYear(etJsrq.getText().toString()), Utils
                        .getMonth(etJsrq.getText().toString()) - 1, Utils
                        .getDay(etJsrq.getText().toString()));
                jsrqDialog.show();
                break;
            case R.id.btn_repay_del:
                // When Utils.reducedTime returns true for the start and end texts, a toast rejects
                // the range and no request is made; the popup stays open for correction.
                if (Utils.reducedTime(etKsrq.getText().toString(), etJsrq
                        .getText().toString(), "yyyy-MM-dd")) {
                    Toast.makeText(PersonalRepayDelActivity.this, "截止日期不能小于开始日期",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Empties the shared list in place and refreshes, so old rows vanish before
                    // the new response is appended by the handler.
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    loadData("144", spinnerLoan.getSelectedItem().toString(),
                            etKsrq.getText().toString(), etJsrq.getText()
                                    .toString());
                    // The popup closes right after the request starts; results arrive later
                    // through the handler.
                    mQuickAction.dismiss();
                }

                break;
        }
    }
}
