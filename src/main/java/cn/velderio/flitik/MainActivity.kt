/*
 * Android launch activity that hosts the Flutter UI, adding nothing of its own.
 */
package cn.velderio.flitik

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
