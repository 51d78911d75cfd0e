// Stand-in for the Tanx SDK's log entry (LogBean); the log files hold its text.
package com.alimm.tanx.core.log;

public class LogBean {
}
