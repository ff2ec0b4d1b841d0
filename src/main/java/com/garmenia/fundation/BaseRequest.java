/*
 * Serializable base for request objects, with a fixed serialVersionUID of 1.
 */
package com.garmenia.fundation;

import java.io.Serializable;

/**
 * 请求的基类
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;

}
