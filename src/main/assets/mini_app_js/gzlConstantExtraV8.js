/* Mini-program container: the running mini app, filled in by the container. */
var window = (typeof window !== 'undefined') ? window : this;
window.gzlConstant = window.gzlConstant || {};
window.gzlConstant.miniAppInfo = {
  appId: '${appId}',
  name: '${name}',
  icon: '${icon}',
  version: '${version}'
};
