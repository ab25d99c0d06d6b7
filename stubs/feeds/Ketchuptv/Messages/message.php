{"bildirimler":[
{"bildirim_id":"1","yeni":true,"metin":"Welcome to the sample feeds."},
{"bildirim_id":"3","yeni":true,"metin":"Sport channels are back."},
{"bildirim_id":"2","yeni":true,"metin":"New channels are added every week."}
]}
