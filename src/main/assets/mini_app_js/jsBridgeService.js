/* Mini-program container: bridge of the service layer. Native code publishes
   gzlServiceNativeBridge; this script gives the service JS its calls into it. */
var window = (typeof window !== 'undefined') ? window : this;
window.__webviewId__ = '100';
window.gzl = window.gzl || {};
window.gzl.callNativeSync = function (module, method, params) {
  var result = gzlServiceNativeBridge.callNativeSync(module, method, params === undefined ? '' : JSON.stringify(params));
  return result ? JSON.parse(result) : null;
};
window.gzl.callNativeAsync = function (module, method, params, callback) {
  gzlServiceNativeBridge.callNativeAsync(module, method, params === undefined ? '' : JSON.stringify(params), callback);
};
window.gzl.serviceInvoke = function (name, params, callback) {
  gzlServiceNativeBridge.serviceInvoke(name, params, callback);
};
window.gzl.setEventChannel = function (channel) {
  gzlServiceNativeBridge.setEventChannel(channel);
};
window.gzl.onServiceLoaded = function () {
  gzlServiceNativeBridge.onServiceLoaded();
};
