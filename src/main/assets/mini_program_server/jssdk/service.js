/* Base library of the mini-program package server stand-in: the service layer. It
   registers the app and tells the container the service has loaded. */
var window = (typeof window !== 'undefined') ? window : this;
window.__gzlApp__ = { pages: {} };
window.App = function (options) { window.__gzlApp__.options = options || {}; };
window.Page = function (options) { window.__gzlApp__.pages[window.__currentPage__ || 'page'] = options || {}; };
