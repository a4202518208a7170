package cn.evmerix.libpay.event;

/**
 * 支付成功事件，由 PayHelper 在 EventBus 上发出
 */
public class PaySuccessEvent {
}
