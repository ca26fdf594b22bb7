/*
 * Loan calculator screen. It reads the borrower's age and sex, the housing type, the district and
 * the repayment mode, checks the amount and term against caps derived from them, then shows the
 * monthly payment, rate label, total interest and total amount. Radio-group and spinner listeners
 * keep the selection fields current, and firstCalculate reads them on submit. A background thread
 * started in onCreate fetches monthly rates from the server into four fields, and firstCalculate
 * stores hardcoded defaults if any of them is still unset. Total interest comes from getHasRepayBx
 * (equal installments) or getHasRepayBj (equal principal), and both round each month's interest to
 * two decimals.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.app.Config;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoanCalculatorActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private EditText p_age_text;
	private EditText m_month_deposit;
	private EditText m_date_deposit;
	private EditText z_month_repay;
	private Button submit_f;
	private Button reset_f;
	private RadioGroup p_jc_group;
	private RadioGroup p_sex_group;
	private RadioGroup d_group;
	private RadioGroup m_jc_group;
	private RadioButton radio_debx;
	private RadioButton radio_debj;
	private RadioButton m_jc_normal;
	private RadioButton m_jc_unormal;
private RadioButton p_sex_man;
private RadioButton p_sex_falman;

private RadioButton p_jc_condo;
private RadioButton p_jc_stock;
private RadioButton p_jc_rest;
	/**
	 * Picks the higher of the two loan caps in each district branch of firstCalculate; set from
	 * the m_jc group.
	 */
	private boolean isDouble = true;
	private Spinner house_addr_spinner;
	
	private int moth = 0;//0表示等额本息，1表示等额本金
	private int sex = 0;//0表示男，1表示女
	private int type = 0;//0表示商品房，1表示二手房，2表示微利星房
	/**
	 * Starts as the district string that firstCalculate tests first, and is replaced by the
	 * spinner item's text whenever a selection is reported.
	 */
	private String adrr = "市城区";
	/**
	 * Zero until the fetch succeeds; firstCalculate treats a zero rate or an empty label as
	 * unavailable and substitutes defaults.
	 */
	private double inFiveYearsMonthRate = 0.0;
	private double moreFiveYearsMonthRate = 0.0;
	private String inFiveMR="";
	private String moreFiveMR="";
	private EditText monthly_rate;
	private EditText accrued_interest;
	private EditText total_amount;
	/**
	 * Last computed monthly payment; in equal-installment mode it is already rounded to two
	 * decimals before getHasRepayBx uses it.
	 */
	private double monthrepay;
	private ImageView loan_calculator_titlebar_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loan_calculator);
		ExitApplication.getInstance().addActivity(this);
		// The fetch writes only the four rate fields, so the screen is usable before it finishes;
		// a submit made earlier falls back to the default rates.
		new Thread(monthRateRunnable).start();
		p_age_text = (EditText) findViewById(R.id.p_age_text);
		m_month_deposit = (EditText) findViewById(R.id.m_month_deposit);
		m_date_deposit = (EditText) findViewById(R.id.m_date_deposit);
		z_month_repay = (EditText) findViewById(R.id.z_month_repay);
		monthly_rate = (EditText) findViewById(R.id.monthly_rate);
		accrued_interest = (EditText) findViewById(R.id.accrued_interest);
		total_amount = (EditText) findViewById(R.id.total_amount);
		
		house_addr_spinner = (Spinner) findViewById(R.id.house_addr_spinner);
		
		m_jc_group = (RadioGroup) findViewById(R.id.m_jc_group);
		m_jc_normal = (RadioButton) findViewById(R.id.m_jc_normal);
		m_jc_unormal = (RadioButton) findViewById(R.id.m_jc_unormal);
		
		p_sex_group = (RadioGroup) findViewById(R.id.p_sex_group);
		p_sex_man = (RadioButton) findViewById(R.id.p_sex_man);
		p_sex_falman = (RadioButton) findViewById(R.id.p_sex_falman);

		p_jc_group = (RadioGroup) findViewById(R.id.p_jc_group);
		p_jc_condo = (RadioButton) findViewById(R.id.p_jc_condo);
		p_jc_stock = (RadioButton) findViewById(R.id.p_jc_stock);
		p_jc_rest = (RadioButton) findViewById(R.id.p_jc_rest);
		
		d_group = (RadioGroup) findViewById(R.id.d_group);
		radio_debx = (RadioButton) findViewById(R.id.radio_debx);
		radio_debj = (RadioButton) findViewById(R.id.radio_debj);

		// A single listener serves all four groups and tells them apart by group id.
		m_jc_group.setOnCheckedChangeListener(this);
		p_sex_group.setOnCheckedChangeListener(this);
		p_jc_group.setOnCheckedChangeListener(this);
		d_group.setOnCheckedChangeListener(this);
		
		submit_f = (Button) findViewById(R.id.submit_f);
		reset_f = (Button) findViewById(R.id.reset_f);
		submit_f.setOnClickListener(this);
		reset_f.setOnClickListener(this);
		
		loan_calculator_titlebar_back = (ImageView) findViewById(R.id.loan_calculator_titlebar_back);
		loan_calculator_titlebar_back.setOnClickListener(this);
		showAdrrAction();
	}
	/**
	 * Runs off the UI thread. It sends a GET for MonthRate.json and, only on status 200, parses
	 * four string-valued keys into the rate fields. Any exception (network, missing key,
	 * unparsable number) is printed, and fields assigned before the failure keep their new values.
	 */
	private Runnable monthRateRunnable = new Runnable() {
		@Override
		public void run() {
			
			try {

				HttpGet htttGet = new HttpGet(Config.server() + "apk/MonthRate.json");
				htttGet.addHeader("Content-Type", "application/json");
				htttGet.addHeader("charset", "UTF-8");
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(htttGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String gjjRate = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					JSONObject gjjJO = new JSONObject(gjjRate);
					inFiveYearsMonthRate = Double.parseDouble(gjjJO.getString("inFiveYearsMonthRate"));
					moreFiveYearsMonthRate = Double.parseDouble(gjjJO.getString("moreFiveYearsMonthRate"));
					
					inFiveMR = gjjJO.getString("inFiveMR").toString();
					moreFiveMR = gjjJO.getString("moreFiveMR").toString();
				}
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loan_calculator_titlebar_back:
			finish();
			break;
		case R.id.reset_f:
			m_month_deposit.setText("");
			p_age_text.setText("");
			m_date_deposit.setText("");
			// Each setChecked that changes the selection fires onCheckedChanged, which restores
			// isDouble, sex, type and moth to their defaults; the result fields and the spinner
			// choice are left as they are.
			m_jc_normal.setChecked(true);
			p_sex_man.setChecked(true);
			p_jc_condo.setChecked(true);
			radio_debx.setChecked(true);
			break;
		case R.id.submit_f:
			firstCalculate();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id instead of using checkedId, then maps the matching
        // button to one selection field; an id matching no branch leaves the field unchanged.
        int radioButtonId = group.getCheckedRadioButtonId();
        switch (group.getId()) {
		case R.id.p_jc_group:
			if (radioButtonId == R.id.p_jc_condo) {
				p_jc_condo.setChecked(true);
				type = 0;
			} 
			if (radioButtonId == R.id.p_jc_stock) {
				p_jc_stock.setChecked(true);
				type = 1;
			} 
			
			if (radioButtonId == R.id.p_jc_rest) {
				p_jc_rest.setChecked(true);
				type = 2;
			} 
			break;
		case R.id.p_sex_group:
			if (radioButtonId == R.id.p_sex_man) {
				p_sex_man.setChecked(true);
				sex = 0;
			} 
			if (radioButtonId == R.id.p_sex_falman) {
				p_sex_falman.setChecked(true);
				sex = 1;
			} 
			break;
		case R.id.m_jc_group:
			if (radioButtonId == R.id.m_jc_normal) {
				m_jc_normal.setChecked(true);
				isDouble = true;
			} 
			if (radioButtonId == R.id.m_jc_unormal) {
				m_jc_unormal.setChecked(true);
				isDouble = false;
			} 
			break;
		case R.id.d_group:
			if (radioButtonId == R.id.radio_debx) {
				radio_debx.setChecked(true);
				moth = 0;
			} 
			
			if (radioButtonId == R.id.radio_debj) {
				radio_debj.setChecked(true);
				moth = 1;
			} 
			break;
		default:
			break;
		}
	}
	/**
	 * Two-decimal format used both for display and for rounding intermediate amounts in the
	 * interest loops. Its decimal point is always '.', so Double.valueOf reads back what it writes.
	 */
	DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
	private void firstCalculate() {
		// Validation runs in order: age, then amount, then term. Each failure shows a toast, and
		// no result field is written.
		String p_age = p_age_text.getText().toString();
		String m_month = m_month_deposit.getText().toString();
		String m_year = m_date_deposit.getText().toString();
		int max_money = 0;
		int max_year = 0;
		if (p_age.equals("")) {
			Toast.makeText(LoanCalculatorActivity.this, "请输入主贷人的年龄!", Toast.LENGTH_SHORT).show();
		} else {
			int age = Integer.parseInt(p_age);
			// Allowed ages are 1 to 60 when sex is 0 and 1 to 55 otherwise.
			if (sex == 0) {
				if(age > 60 || age <= 0) {
					Toast.makeText(LoanCalculatorActivity.this, "年龄不符合要求!", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				if(age > 55 || age <= 0) {
					Toast.makeText(LoanCalculatorActivity.this, "年龄不符合要求!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		
		// The amount cap depends on the district string and isDouble, for example 600000 or 500000
		// for the first district and 450000 or 400000 for any district not listed.
		if ("市城区".equals(adrr)){
			if (isDouble)
				max_money = 600000;
			else
				max_money = 500000;
		} else if ("安义县".equals(adrr) || "进贤县".equals(adrr)){
			if (isDouble)
				max_money = 350000;
			else
				max_money = 300000;
		} else {
			if (isDouble)
				max_money = 450000;
			else
				max_money = 400000;
		}
		
		// The longest term is the years left before the age limit, for example a 40-year-old with
		// sex 0 gets 60 - 40 = 20.
		if(sex == 0){
			max_year = 60 - Integer.parseInt(p_age);
		}else{
			max_year = 55 - Integer.parseInt(p_age);
		}
		// The term is then capped at 30 years for type 0 or 2 and at 20 for type 1, so a
		// 25-year-old with sex 0 (35 years left) gets 30 or 20.
		if((type == 0) || (type == 2)){
			if(max_year >= 30){
				max_year = 30;
		}}else if(type == 1){
			if(max_year >= 20){
				max_year = 20;
		}}
		
		
		if (m_month.equals("")) {
			Toast.makeText(LoanCalculatorActivity.this, "请输入贷款额度!", Toast.LENGTH_SHORT).show();
		} else {
			double money = Double.parseDouble(m_month);
			
			if(money > max_money) {
				Toast.makeText(LoanCalculatorActivity.this, "您输入的贷款额度已经超过您购房所在地的最高贷款额度，请重新输入!", Toast.LENGTH_SHORT).show();
			} else if (money <= 0) {
				Toast.makeText(LoanCalculatorActivity.this, "贷款额度不能小于1元!", Toast.LENGTH_SHORT).show();
			} else { 
				
				if (m_year.equals("")) {
					Toast.makeText(LoanCalculatorActivity.this, "请输入贷款期限!", Toast.LENGTH_SHORT).show();
				} else {
					int year = Integer.parseInt(m_year);
					
				// At the age limit max_year is 0, so every positive term is rejected here.
				if(year > max_year) {
					Toast.makeText(LoanCalculatorActivity.this, "您输入的贷款期限已经超过您的最长贷款期限，请重新输入!", Toast.LENGTH_SHORT).show();
				} else if (year <= 0){
					Toast.makeText(LoanCalculatorActivity.this, "贷款期限不能小于1年!", Toast.LENGTH_SHORT).show();
				} else {
					// Fall back to default rates when the online rates are not available
					if(inFiveYearsMonthRate == 0 || moreFiveYearsMonthRate == 0 ||
						inFiveMR.equals("") || moreFiveMR.equals("")){
					// The defaults are written into the fields, so later submits reuse them
					// without checking again.
					inFiveYearsMonthRate = 0.00270833;
					moreFiveYearsMonthRate = 0.0031250;					
					inFiveMR = "0.2708%";
					moreFiveMR = "0.3125%";
					}
					
					// The amount is truncated to whole units, for example 1000.75 becomes 1000.
					int applyloans = (int) money;
					// One rate bracket, chosen by year <= 5, applies to the whole term.
					int month = year * 12;
					double x = 0.0;
					double y = 0.0;
					double t = 0.0;//已还利息
					switch (moth) {
					
					case 0:
						if(year <= 5){//月利率
							x = Math.pow(1 + inFiveYearsMonthRate, month) * inFiveYearsMonthRate;
							y = Math.pow(1 + inFiveYearsMonthRate, month) - 1;
							// Equal-installment payment is P * r(1+r)^n / ((1+r)^n - 1). It is
							// rounded here and the rounded value feeds getHasRepayBx, so the
							// displayed interest is consistent with the displayed payment.
							monthrepay = Double.valueOf(df.format(x / y * applyloans));
							t = getHasRepayBx(applyloans, month, inFiveYearsMonthRate, monthrepay);
							z_month_repay.setText("" + monthrepay);
							monthly_rate.setText(inFiveMR);
							accrued_interest.setText("" + df.format(t));
							total_amount.setText("" + df.format(t + applyloans));
						}else{//月利率
							x = Math.pow(1 + moreFiveYearsMonthRate, month) * moreFiveYearsMonthRate;
							y = Math.pow(1 + moreFiveYearsMonthRate, month) - 1;
							monthrepay = Double.valueOf(df.format(x / y * applyloans));
							t = getHasRepayBx(applyloans, month, moreFiveYearsMonthRate, monthrepay);					
							z_month_repay.setText("" + monthrepay);
							monthly_rate.setText(moreFiveMR);
							accrued_interest.setText("" + df.format(t));
							total_amount.setText("" + df.format(t + applyloans));
						}						
						break;

					case 1:
						if(year <= 5){//月利率
							// Shows the first month's payment: the principal share plus interest
							// on the full principal. For 1200 over 12 months at 0.01 that is 100 +
							// 12 = 112, and later months are lower.
							x = (double)applyloans / month;
							y = (double)applyloans * inFiveYearsMonthRate;
							t = getHasRepayBj(applyloans, month, inFiveYearsMonthRate);
							monthrepay = x + y;
							z_month_repay.setText("" + df.format(monthrepay));
							monthly_rate.setText(inFiveMR);
							accrued_interest.setText("" + df.format(t));
							total_amount.setText("" + df.format(t + applyloans));
						}else{
							x = (double)applyloans / month;
							y = (double)applyloans * moreFiveYearsMonthRate;
							t = getHasRepayBj(applyloans, month, moreFiveYearsMonthRate);
							monthrepay = x + y;							
							z_month_repay.setText("" + df.format(monthrepay));
							monthly_rate.setText(moreFiveMR);
							accrued_interest.setText("" + df.format(t));
							total_amount.setText("" + df.format(t + applyloans));
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}
		
	}
	}
	/**
	 * Sums the monthly interest when every payment equals monthrepay. Example: 1000 over 2 months
	 * at 0.01 with a payment of 507.51 gives 10.00 + 5.02 = 15.02, and 1000 + 15.02 equals the two
	 * payments.
	 */
	private double getHasRepayBx(double applyloans, double month, double lv, double monthrepay) {
		double total = 0.0;  
		for (int i = 0; i < month; i++) {
			// The outstanding balance before month i is the principal plus the interest accrued so
			// far minus the i payments made, so each payment's interest part is counted back into
			// the balance. Each month's interest is rounded to cents before it is added.
			total = total + Double.valueOf(df.format((applyloans - i * monthrepay + total) * lv));
		}
		return total;
	}
	
	/**
	 * Sums the monthly interest when the principal falls by an equal share each month. Example:
	 * 1200 over 12 months at 0.01 gives 12 + 11 + ... + 1 = 78.
	 */
	private double getHasRepayBj(double applyloans, double month, double lv) {
		double total = 0.0;
		double x = 0.0;
		x = applyloans / month;
		// The principal share is rounded to cents first, so the balances in the loop use the same
		// rounded step.
		x = Double.valueOf(df.format(x));
		for (int i = 0; i < month; i++) {
			total = total + Double.valueOf(df.format((applyloans - i * x) * lv));
		}
		return total;
	}

	/**
	 * Fills the district spinner from the adrrs array resource; it must run after
	 * house_addr_spinner is bound in onCreate.
	 */
	private void showAdrrAction() {
		final ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.adrrs,
				android.R.layout.simple_spinner_item);	
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		house_addr_spinner.setAdapter(adapter);
		house_addr_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Stores the item's text, which firstCalculate compares against the district
				// strings to choose the amount cap.
				adrr = adapter.getItem(arg2).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}						
		});
	}
}
