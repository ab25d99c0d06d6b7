{"bildirimler":[{"bildirim_id":"1","yeni":true,"metin":"Welcome to the sample feeds."}]}
