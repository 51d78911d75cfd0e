// Stand-in for the metrics SDK's EnterFromMerge: a value that a metrics event carries.
package com.bytedance.android.metrics;

public class EnterFromMerge {
}
