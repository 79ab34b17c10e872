// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.NetworkResponse (networksdk is not
// served): the setters the unreached UnifiedNetworkDelegate calls.
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

public class NetworkResponse {
    public byte[] bytedata;
    public Map<String, List<String>> connHeadFields;
    public String desc;
    public Object statisticData;
    public int statusCode;

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public void setConnHeadFields(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatisticData(Object statisticData) {
        this.statisticData = statisticData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDesc() {
        return desc;
    }
}
