package app.device.model;

import java.util.List;

/**
 * Body of POST command/sendCmd: the device, the command's id and code, and its parameter values in
 * form order.
 */
public class CommandRequest {
    public String imei;
    public String cmdId;
    public String cmdCode;
    public List<String> params;

    public void setImei(String imei) { this.imei = imei; }
    public void setCmdId(String cmdId) { this.cmdId = cmdId; }
    public void setCmdCode(String cmdCode) { this.cmdCode = cmdCode; }
    public void setParams(List<String> params) { this.params = params; }
}
