// Stand-in for the Alibaba network SDK's anet.channel.appmonitor.AppMonitor (networksdk is not
// served). Plain: stats given to it are dropped.
package anet.channel.appmonitor;

public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void commitStat(Object stat) {
    }
}
