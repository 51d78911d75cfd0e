// Stand-in for Baidu's sign-in http HttpErrorException: an HTTP answer other than 200.
package com.baidu.pass.http;

public class HttpErrorException extends Exception {

    public HttpErrorException(int statusCode, String content) {
        super("HTTP " + statusCode + ": " + content);
    }
}
