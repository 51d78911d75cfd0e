// Stand-in for the metrics SDK's EnterMethod: a value that a metrics event carries.
package com.bytedance.android.metrics;

public class EnterMethod {
}
