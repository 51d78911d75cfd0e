// Stand-in for the Tanx SDK's log entry (LogBean); the log files hold each entry's toString().
package com.alimm.tanx.core.log;

public class LogBean {
}
