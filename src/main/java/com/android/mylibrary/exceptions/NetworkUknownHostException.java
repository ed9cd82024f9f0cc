package com.android.mylibrary.exceptions;

/**
 * UknownHostException异常
 */
public class NetworkUknownHostException extends Exception{

  //构造函数
  public  NetworkUknownHostException(){

  }
}
