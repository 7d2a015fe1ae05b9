/*
 * Builds an input form for one device command from an XML parameter string and sends the entered
 * values to the server. onCreate injects the routed device name, IMEI and CommandType and sets a
 * SendViewModel as the binding's handler. It then calls buildParamViews, which parses the
 * command's params into ParamItem records and creates one view per item. A command type of "list"
 * gets a radio group, and any other type gets a labelled EditText per parameter.
 * SendViewModel.send reads the views back through collectParamValues, posts a CommandRequest, and
 * finishes the activity once the request completes.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.CommandType;

import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.databinding.CommandSendBaseBinding;
import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.device.model.CommandRequest;

import com.blankj.utilcode.util.StringUtils;
import app.dialog.DialogManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

import retrofit2.Response;

@Route(path = "/command/send")
public class CommandSendActivity extends BaseActivity
{
    public class SendViewModel
    {
        public ObservableField<String> status = new ObservableField<String>();
        public ObservableField<String> message = new ObservableField<String>();

        public void send()
        {
            // paramItems stays null when buildParamViews failed, so send returns without reading
            // views that were never created.
            if (paramItems == null)
            {
                return;
            }
            CommandRequest request = new CommandRequest();
            request.setImei(deviceImei);
            // The command id is the CommandType's predicted id converted to a String. If the XML
            // held no params, an empty parameter list is still sent.
            request.setCmdId(String.valueOf(commandType.getPredictCmdId()));
            request.setCmdCode(commandType.getCmdCode());
            request.setParams(paramValuesOf(CommandSendActivity.this));
            // The same dialog host is returned by sendLoadingOf, successLoadingOf and
            // errorLoadingOf, so the progress shown here is the one dismissed by either callback.
            sendLoadingOf(CommandSendActivity.this).showDefaultProgress();
            addDisposable(repository.sendCommand(request)
                    .compose(RxSchedulers.<Response<String>>applySchedulers())
                    .subscribe(result -> onSendSuccess(result),
                            error -> onSendError(error)));
        }

        /**
         * Closes the screen as soon as a Response arrives; the result itself is not read.
         */
        private void onSendSuccess(Response<String> result)
        {
            successLoadingOf(CommandSendActivity.this).dismissProgress();
            CommandSendActivity.this.finish();
        }

        private void onSendError(Throwable error)
        {
            errorLoadingOf(CommandSendActivity.this).dismissProgress();
            ErrorUtils.showError(error);
        }
    }

    /**
     * One parsed param element: its type and value attributes, the text of its first content node
     * as the label, and the view created for it, which is a RadioButton for "list" commands and an
     * EditText otherwise.
     */
    public class ParamItem
    {
        public String paramType;
        public String paramValue;
        public String paramLabel;
        public View paramView;
    }

    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    @Autowired
    public CommandType commandType;

    public SessionManager dataStore;
    public DeviceApi repository;

    public CommandSendBaseBinding binding;

    /**
     * Assigned only after buildParamViews has parsed every parameter and laid out its view; null
     * means the form could not be built.
     */
    public List<ParamItem> paramItems;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_command_send);
        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        binding.setHandler(new SendViewModel());
        MyActionbar actionbar = findViewById(R.id.actionBar);
        actionbar.initActionbar(true, deviceName + "发送指令", 0, 0);

        buildParamViews();
    }

    public final void buildParamViews()
    {
        // Writes through binding.getHandler(), so onCreate must set the handler before calling
        // this method.
        binding.getHandler().status.set(commandType.getCmdName());
        binding.getHandler().message.set(commandType.getCmdDescr());
        ViewGroup.LayoutParams layoutParams = null;

        try
        {
            // StringUtils.equals is null-safe, so a null cmdType falls through to the text-field
            // layout.
            boolean isListLayout = StringUtils.equals(commandType.getCmdType(), "list");
            List<ParamItem> paramItems = parseParams(commandType.getParams());
            if (paramItems.size() > 0)
            {
                if (isListLayout)
                {
                    // All buttons share one RadioGroup, so checking one unchecks the others.
                    RadioGroup group = new RadioGroup(this);
                    for (ParamItem paramItem : paramItems)
                    {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        RadioButton paramView = new RadioButton(this);
                        paramView.setText(paramItem.paramLabel);
                        group.addView(paramView, layoutParams);
                        paramItem.paramView = paramView;
                    }
                    ((RadioButton)paramItems.get(0).paramView).setChecked(true);
                    // The first option is checked in advance, so collectParamValues finds a
                    // checked button even if the user never taps one.
                    binding.content.addView(group);
                }
                else
                {
                    // Each parameter gets its own vertical container holding a label above an
                    // EditText. The EditText is prefilled from the value attribute when that
                    // attribute is present.
                    for (ParamItem paramItem : paramItems)
                    {
                        LinearLayout paramContainer = new LinearLayout(this);
                        paramContainer.setOrientation(LinearLayout.VERTICAL);
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView label = new TextView(this);
                        label.setText(paramItem.paramLabel);
                        paramContainer.addView(label, layoutParams);
                        EditText paramView = new EditText(this);
                        if (paramItem.paramValue != null)
                        {
                            paramView.setText(paramItem.paramValue);
                        }
                        paramContainer.addView(paramView, layoutParams);
                        paramItem.paramView = paramView;
                        binding.content.addView(paramContainer);
                    }
                }
            }
            // Assigned even when the list is empty, which leaves no input views but still allows a
            // send with no values.
            this.paramItems = paramItems;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ErrorUtils.showError(ex);
        }
    }

    public final List<ParamItem> parseParams(String paramsStr) throws DocumentException
    {
        List<ParamItem> paramItems = new ArrayList<>();
        SAXReader reader = new SAXReader();
        // The param fragments have no common root, so wrap them before parsing
        String paramsXml = "<params>" + paramsStr + "</params>";
        // reader.read throws DocumentException on malformed XML, and the exception propagates to
        // buildParamViews.
        Document doc = reader.read(new ByteArrayInputStream(paramsXml.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getRootElement();
        // Only direct param children of the wrapper are read, in document order. For example,
        // '<param type="t" value="1">On</param>' gives type t, value 1 and label On.
        for (Iterator i = root.elementIterator("param"); i.hasNext();)
        {
            Element el = (Element)i.next();

            Attribute typeAttr = el.attribute("type");
            if (typeAttr == null)
            {
                // A missing type attribute aborts the whole parse, not just this one element.
                throw new InvalidParameterException("XML 参数没有type");
            }
            Attribute valueAttr = el.attribute("value");
            ParamItem paramItem = new ParamItem();
            paramItem.paramType = typeAttr.getValue();
            if (valueAttr != null)
            {
                paramItem.paramValue = valueAttr.getValue();
            }
            // The label is the text of the first content node only. For '<param type="t"/>' the
            // content is empty, so the label is "".
            paramItem.paramLabel = el.content().isEmpty() ? "" : ((Node)el.content().get(0)).getText();
            paramItems.add(paramItem);
        }
        return paramItems;
    }

    /**
     * Static bridge that SendViewModel.send uses to read the entered values from the outer
     * activity.
     */
    public static List<String> paramValuesOf(CommandSendActivity activity)
    {
        return activity.collectParamValues();
    }

    public final List<String> collectParamValues()
    {
        List<String> paramValues = new ArrayList<>();
        // This test must match the layout choice made in buildParamViews, because the casts below
        // assume RadioButton views for "list" and EditText views otherwise.
        boolean isListLayout = StringUtils.equals(commandType.getCmdType(), "list");
        if (isListLayout)
        {
            for (ParamItem item : this.paramItems)
            {
                RadioButton radioButton = (RadioButton)item.paramView;
                // Only the checked option's value attribute is sent, so a list command yields at
                // most one entry. That entry is null if the param had no value attribute.
                if (radioButton.isChecked())
                {
                    paramValues.add(item.paramValue);
                    break;
                }
            }
        }
        else
        {
            for (ParamItem item : this.paramItems)
            {
                EditText editText = (EditText)item.paramView;
                // Adds one entry per parameter, in order. A field the user cleared contributes an
                // empty string.
                String paramValue = editText.getText().toString();
                paramValues.add(paramValue);
            }
        }

        return paramValues;
    }

    public static DialogManager sendLoadingOf(CommandSendActivity activity)
    {
        return activity.getDialogHost();
    }

    public static DialogManager errorLoadingOf(CommandSendActivity activity)
    {
        return activity.getDialogHost();
    }

    public static DialogManager successLoadingOf(CommandSendActivity activity)
    {
        return activity.getDialogHost();
    }
}
