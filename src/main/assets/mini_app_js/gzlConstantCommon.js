/* Mini-program container: constants of the page and service layers. The container
   fills each ${...} placeholder before the script runs. */
var window = (typeof window !== 'undefined') ? window : this;
window.gzlConstant = window.gzlConstant || {};
window.gzlConstant.onIde = ('${onIde}' === 'true');
window.gzlConstant.referrer = '${referrer}';
window.gzlConstant.deviceInfo = {
  platform: '${platform}',
  screenWidth: Number('${screenWidth}'),
  screenHeight: Number('${screenHeight}'),
  viewWidth: Number('${viewWidth}'),
  viewHeight: Number('${viewHeight}'),
  orientation: 'portrait'
};
window.gzlConstant.systemInfo = {
  language: '${language}',
  systemVersion: '${systemVersion}',
  brand: '${brand}',
  theme: '${theme}',
  appName: '${appName}',
  appVersion: '${appVersion}',
  appIcon: '${appIcon}',
  timeZone: '${timeZone}',
  countryCode: '${countryCode}',
  regionCode: '${regionCode}',
  containerVersion: '${containerVersion}',
  mode: '${mode}'
};
