package cn.evmerix.data.data.bean;

/**
 * Answer without content; only success or failure matters.
 */
public class EmptyBean {
}
