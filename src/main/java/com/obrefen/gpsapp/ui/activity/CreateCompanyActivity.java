/*
 * Collects a company name and creates the company through DepartmentApi.setMyCompany. Submitting
 * an empty field only shows a toast. Otherwise the request runs on the RxSchedulers schedulers,
 * errors go to ErrorUtils.showError and the result goes to onCreateResult.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.api.DepartmentApi;
import app.download.error.ErrorUtils;
import app.model.CompanyCreatedEvent;
import app.ui.base.BaseToolbarActivity;

@Route(path = "/create/company")
public class CreateCompanyActivity extends BaseToolbarActivity {
    public TextView submitView;
    public EditText nameEdit;

    public DepartmentApi departmentApi;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_company);
        getAppComponent().injectCreateCompanyActivity(this);
        ARouter.getInstance().inject(this);
        setToolbarTitle("新建企业");
        initViews();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public void initViews() {
        submitView = (TextView) findViewById(R.id.submit);
        nameEdit = (EditText) findViewById(R.id.edit);
        submitView.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onSubmitClicked(View v) {
        String companyName = nameEdit.getText().toString();
        // TextUtils.isEmpty is true for null or zero-length text, so a name made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(companyName)){
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return;
        }
        createCompany(companyName);
    }

    public final void createCompany(String companyName) {
        // The subscription joins the activity's disposables through addDisposable.
        addDisposable(departmentApi.setMyCompany(companyName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(v -> onCreateResult(v), ErrorUtils::showError));
    }

    /**
     * On true, CompanyCreatedEvent makes ChangeCompanyActivity reload its list before this screen closes.
     * On false nothing happens and the form stays open.
     */
    private void onCreateResult(Boolean v) {
        if (v){
            RxBus.getInstance().post(new CompanyCreatedEvent());
            Toast.makeText(this, "新建企业成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
