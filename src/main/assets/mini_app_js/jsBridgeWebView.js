/* Mini-program container: bridge of a page web view. Messages to the service layer go
   through the page's native interface. */
window.gzlPage = window.gzlPage || {};
window.gzlPage.publish = function (event, data) {
  if (window.GZLJSBridge && window.GZLJSBridge.publish) {
    window.GZLJSBridge.publish(event, JSON.stringify(data || {}));
  }
};
