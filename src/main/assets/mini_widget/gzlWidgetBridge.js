/* Mini-program container: bridge of a widget page; the container fills the app id
   and widget path. */
window.__MiniAppId__ = '${__MiniAppId__}';
window.__MiniWidgetPath__ = '${__MiniWidgetPath__}';
