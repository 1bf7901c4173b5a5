-- Province / city / district database that cn.fenritor.vip.common.utils.DBManager copies from assets (city_cn.s3db)
-- for TravelItineraryActivity. Names are read with getBlob(2), so they are stored as UTF-8 blobs in column 2.
-- Built from this file, at the repository root, with:
-- python3 -c "import os,sqlite3;p='src/main/assets/city_cn.s3db';os.path.exists(p) and os.remove(p);c=sqlite3.connect(p);c.executescript(open('src/main/db/city_cn.sql',encoding='utf-8').read());c.close()"
CREATE TABLE hat_province (id INTEGER PRIMARY KEY, provinceID TEXT, province BLOB);
CREATE TABLE hat_city (id INTEGER PRIMARY KEY, cityID TEXT, city BLOB, father TEXT);
CREATE TABLE hat_area (id INTEGER PRIMARY KEY, areaID TEXT, area BLOB, father TEXT);
INSERT INTO hat_province VALUES (1, '110000', CAST('北京市' AS BLOB));
INSERT INTO hat_province VALUES (2, '310000', CAST('上海市' AS BLOB));
INSERT INTO hat_province VALUES (3, '440000', CAST('广东省' AS BLOB));
INSERT INTO hat_province VALUES (4, '610000', CAST('陕西省' AS BLOB));
INSERT INTO hat_city VALUES (1, '110100', CAST('市辖区' AS BLOB), '110000');
INSERT INTO hat_city VALUES (2, '310100', CAST('市辖区' AS BLOB), '310000');
INSERT INTO hat_city VALUES (3, '440100', CAST('广州市' AS BLOB), '440000');
INSERT INTO hat_city VALUES (4, '440300', CAST('深圳市' AS BLOB), '440000');
INSERT INTO hat_city VALUES (5, '610100', CAST('西安市' AS BLOB), '610000');
INSERT INTO hat_city VALUES (6, '610300', CAST('宝鸡市' AS BLOB), '610000');
INSERT INTO hat_area VALUES (1, '110101', CAST('东城区' AS BLOB), '110100');
INSERT INTO hat_area VALUES (2, '110105', CAST('朝阳区' AS BLOB), '110100');
INSERT INTO hat_area VALUES (3, '110108', CAST('海淀区' AS BLOB), '110100');
INSERT INTO hat_area VALUES (4, '310101', CAST('黄浦区' AS BLOB), '310100');
INSERT INTO hat_area VALUES (5, '310115', CAST('浦东新区' AS BLOB), '310100');
INSERT INTO hat_area VALUES (6, '440103', CAST('荔湾区' AS BLOB), '440100');
INSERT INTO hat_area VALUES (7, '440106', CAST('天河区' AS BLOB), '440100');
INSERT INTO hat_area VALUES (8, '440304', CAST('福田区' AS BLOB), '440300');
INSERT INTO hat_area VALUES (9, '440305', CAST('南山区' AS BLOB), '440300');
INSERT INTO hat_area VALUES (10, '610102', CAST('新城区' AS BLOB), '610100');
INSERT INTO hat_area VALUES (11, '610104', CAST('莲湖区' AS BLOB), '610100');
INSERT INTO hat_area VALUES (12, '610113', CAST('雁塔区' AS BLOB), '610100');
INSERT INTO hat_area VALUES (13, '610302', CAST('渭滨区' AS BLOB), '610300');
INSERT INTO hat_area VALUES (14, '610303', CAST('金台区' AS BLOB), '610300');
