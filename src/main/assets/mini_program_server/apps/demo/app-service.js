/* Demo mini program of the package server stand-in (issue 11). */
App({});
Page({ data: { text: 'Demo' } });
