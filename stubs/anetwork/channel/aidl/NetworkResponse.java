// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.NetworkResponse (networksdk is not
// served), with the obfuscated setter names the unreached UnifiedNetworkDelegate calls:
// c = body, d = headers, e = description, g = statistics, h = status code.
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

public class NetworkResponse {
    public byte[] bytedata;
    public Map<String, List<String>> connHeadFields;
    public String desc;
    public Object statisticData;
    public int statusCode;

    public void c(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public void d(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }

    public void e(String desc) {
        this.desc = desc;
    }

    public void g(Object statisticData) {
        this.statisticData = statisticData;
    }

    public void h(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDesc() {
        return desc;
    }
}
