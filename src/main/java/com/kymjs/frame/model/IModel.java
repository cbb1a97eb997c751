package com.kymjs.frame.model;

/**
 * MVVM中的ViewModel
 */
public interface IModel {

}
